package app.models;

public final class ItemMeta {
     public int   priority;
     public String title;
     public int   start;
     public int   end;
     public int kind;

     // A side drawer row: its action id, view type (1 a row, 2 the spacer, 3 the closing
     // divider), text style (1 bold, 2 normal) and icon resource.
     public int id;
     public int viewType;
     public int textStyle;
     public int iconRes;
}
