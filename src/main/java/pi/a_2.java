package pi;

/** The same debug log as {@link qm.a_2}, under the name that the video classes use. */
public class a_2 extends qm.a_2 {
    protected a_2() {
    }
}
