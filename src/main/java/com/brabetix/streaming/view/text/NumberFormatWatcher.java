package com.brabetix.streaming.view.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Regroups a whole number by thousands while it is typed: "1234567" shows as "1,234,567".
 * Readers strip the commas. Text that is not a whole number is left as typed.
 */
public final class NumberFormatWatcher implements TextWatcher {
    private final EditText editText;
    private final DecimalFormat format = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US));

    public NumberFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replace(",", "");
        if (digits.length() == 0 || !digits.matches("\\d{1,18}")) {
            return;
        }
        String formatted = format.format(Long.parseLong(digits));
        if (!formatted.equals(s.toString())) {
            // The cursor keeps its distance from the end of the text.
            int fromEnd = s.length() - editText.getSelectionEnd();
            editText.removeTextChangedListener(this);
            editText.setText(formatted);
            editText.setSelection(Math.max(0, Math.min(formatted.length(), formatted.length() - fromEnd)));
            editText.addTextChangedListener(this);
        }
    }
}
