/*
 * Holds static slots for a Dialog and a DialogHolder; the constructor stores nothing.
 */
package app.dialog;

import android.app.Dialog;

public class DialogHolder {
    public static Dialog dialog;
    public static DialogHolder instance;


    public DialogHolder(int value) {

    }

}
