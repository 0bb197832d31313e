// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (obfuscated name): an item that tells its row type.
package q3;

public interface a_2 {
    int getItemType();
}
