package viewtype;

/**
 * Maps a menu row kind (1 to 4, see constants.ConstantsList) to the RecyclerView view type of its
 * row; distinct kinds get distinct view types.
 */
public final class ViewTypeMapper {

    private ViewTypeMapper() {
    }

    public static int toViewType(int kind) {
        return kind;
    }
}
