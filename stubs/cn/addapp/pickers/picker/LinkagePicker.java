// Stand-in for the addapp pickers (cn.addapp.pickers.picker.LinkagePicker), which no registry
// serves: two or three wheels where each column's items depend on the choice in the column before,
// as the DataProvider gives them; OK hands the chosen items to the OnLinkageListener.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import cn.addapp.pickers.listeners.OnLinkageListener;

import java.util.List;

public class LinkagePicker extends WheelPicker {

    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    private final DataProvider provider;
    private NumberPicker firstWheel, secondWheel, thirdWheel;
    private List<String> firstData, secondData, thirdData;
    private OnLinkageListener listener;

    public LinkagePicker(Activity activity, DataProvider provider) {
        super(activity);
        this.provider = provider;
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        this.listener = listener;
    }

    @Override
    protected void makeWheels() {
        firstWheel = addWheel();
        secondWheel = addWheel();
        thirdWheel = provider.isOnlyTwo() ? null : addWheel();
        firstData = provider.provideFirstData();
        setWheelValues(firstWheel, 0, Math.max(0, firstData.size() - 1), toArray(firstData));
        firstWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateSecond();
            }
        });
        secondWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateThird();
            }
        });
        updateSecond();
    }

    private void updateSecond() {
        secondData = provider.provideSecondData(firstWheel.getValue());
        setWheelValues(secondWheel, 0, Math.max(0, secondData.size() - 1), toArray(secondData));
        updateThird();
    }

    private void updateThird() {
        if (thirdWheel == null) {
            return;
        }
        thirdData = provider.provideThirdData(firstWheel.getValue(), secondWheel.getValue());
        setWheelValues(thirdWheel, 0, Math.max(0, thirdData.size() - 1), toArray(thirdData));
    }

    /**
     * An empty list shows one blank item.
     */
    private static String[] toArray(List<String> items) {
        return items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
    }

    private static String itemAt(List<String> items, int index) {
        return index < items.size() ? items.get(index) : null;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onPicked(itemAt(firstData, firstWheel.getValue()), itemAt(secondData, secondWheel.getValue()),
                    thirdWheel == null ? null : itemAt(thirdData, thirdWheel.getValue()));
        }
    }
}
