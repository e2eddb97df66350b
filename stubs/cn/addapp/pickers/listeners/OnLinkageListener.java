// Stand-in for the addapp pickers (cn.addapp.pickers.listeners.OnLinkageListener): the items chosen
// in a LinkagePicker's columns; third is null when the picker has two columns.
package cn.addapp.pickers.listeners;

public interface OnLinkageListener {
    void onPicked(Object first, Object second, Object third);
}
