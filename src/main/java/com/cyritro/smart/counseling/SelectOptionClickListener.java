package com.cyritro.smart.counseling;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

/** Click listener for a choice option that fills the input field. */
final class SelectOptionClickListener implements View.OnClickListener {
    private final AiCsTalkAdapter adapter;
    private final int groupIndex;

    SelectOptionClickListener(AiCsTalkAdapter adapter, int groupIndex) {
        this.adapter = adapter;
        this.groupIndex = groupIndex;
    }

    @Override
    public final void onClick(View v) {
        // The input switches to TEXT_INPUT before the chosen text is put in the field.
        adapter.activity.updateInputState(ChatState.TEXT_INPUT);

        EditText editText = adapter.activity.inputField;
        RadioButton radio = (RadioButton) v;
        editText.setText(radio.getText().toString());
        radio.setChecked(true);

        // The group with the same row position (one per position) is walked,
        // and every button except the clicked index is unchecked.
        for (int i = 0; i < adapter.selectGroups.size(); i++) {
            if (adapter.selectGroups.get(i).position == groupIndex) {
                for (int j = 0; j < adapter.selectGroups.get(i).options.size(); j++) {
                    // The tag must be the Integer index set in the adapter, or parseInt throws.
                    if (Integer.parseInt(radio.getTag().toString()) != j) {
                        adapter.selectGroups.get(i).options.get(j).button.setChecked(false);
                    }
                }
            }
        }
    }
}
