/*
 * Single-method callback that receives an item's position when it is clicked.
 */
package ir.bratarex.yamchi.model;

public interface ItemClickListener {

    void onItemClick(int position);
}
