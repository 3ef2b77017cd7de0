// Stands in for material-dialogs 0.9.x (com.afollestad.materialdialogs): its support-library dependencies are not served.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * An AlertDialog with optional title, message, an input field (id android.R.id.input) and
 * positive/negative buttons. The positive button passes the field's text to the InputCallback.
 */
public class MaterialDialog extends AlertDialog {

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /**
     * Unlike the library, whose dialog draws its own layout on a plain Dialog, this stub is an
     * AlertDialog with the platform's look.
     */
    MaterialDialog(Builder builder) {
        super(builder.context);
        if (builder.title != 0) {
            setTitle(builder.title);
        }
        if (builder.content != 0) {
            setMessage(getContext().getString(builder.content));
        }
        EditText input = null;
        if (builder.inputCallback != null) {
            input = new EditText(getContext());
            input.setId(android.R.id.input);
            input.setHint(builder.inputHint);
            input.setText(builder.inputPrefill);
            setView(input);
        }
        final EditText inputView = input;
        if (builder.positiveText != 0) {
            setButton(BUTTON_POSITIVE, getContext().getString(builder.positiveText), (d, w) -> {
                if (builder.inputCallback != null) {
                    builder.inputCallback.onInput(this, inputView.getText());
                }
                if (builder.onPositive != null) {
                    builder.onPositive.onClick(this, DialogAction.POSITIVE);
                }
            });
        }
        if (builder.negativeText != 0) {
            setButton(BUTTON_NEGATIVE, getContext().getString(builder.negativeText), (d, w) -> {
                if (builder.onNegative != null) {
                    builder.onNegative.onClick(this, DialogAction.NEGATIVE);
                }
            });
        }
    }

    /**
     * The library's Builder also takes text as CharSequence and has many more options; this stub
     * takes only string resource ids and treats 0 as unset.
     */
    public static class Builder {
        final Context context;
        int title;
        int content;
        int positiveText;
        int negativeText;
        CharSequence inputHint;
        CharSequence inputPrefill;
        InputCallback inputCallback;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = titleRes;
            return this;
        }

        public Builder content(int contentRes) {
            content = contentRes;
            return this;
        }

        public Builder positiveText(int textRes) {
            positiveText = textRes;
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = textRes;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, InputCallback callback) {
            inputHint = hint;
            inputPrefill = prefill;
            inputCallback = callback;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
