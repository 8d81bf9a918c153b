package app.models;

public final class ItemMeta {
     public int   priority;
     public String title;
     public int   start;
     public int   end;
     public int kind;
}
