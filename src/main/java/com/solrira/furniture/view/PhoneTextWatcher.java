package com.solrira.furniture.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入格式化：digits are grouped 3-4-4 with spaces, e.g. "138 1234 5678" (13 characters).
 * Subclasses that override afterTextChanged call super first and then see the formatted text.
 */
public class PhoneTextWatcher implements TextWatcher {

    private EditText editText;
    private boolean formatting;

    public PhoneTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting || editable == null) {
            return;
        }
        String digits = editable.toString().replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        if (!formatted.toString().equals(editable.toString())) {
            // Replaced in place, so the caller's editable holds the formatted text afterwards.
            formatting = true;
            editable.replace(0, editable.length(), formatted);
            formatting = false;
            editText.setSelection(editable.length());
        }
    }
}
