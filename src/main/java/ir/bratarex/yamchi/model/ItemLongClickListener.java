/*
 * Single-method callback that receives an item's position on a long click.
 */
package ir.bratarex.yamchi.model;

public interface ItemLongClickListener {

    void onItemLongClick(int position);
}
