// Stand-in for emoji2 flatbuffer Table: a table's buffer, position and vtable.
package R;

public class C_2 {
    public Object buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;
}
