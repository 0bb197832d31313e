/*
 * Handles a pick from the certificate-type bottom list by writing the chosen option's text into
 * the text view passed to the constructor.
 */
package listener;

import android.widget.TextView;

import com.obvalin.hexue.activity.main.EditStuReportTaxActivity;

import app.dialog.BottomListDialog;

/**
 * Shows the picked certificate type in the parent's type field.
 */
public class CertificateTypeListener implements BottomListDialog.OnOptionSelectedListener {
    public final TextView typeText;

    public CertificateTypeListener(EditStuReportTaxActivity activity, TextView typeText) {
        this.typeText = typeText;
    }

    @Override
    public void onOptionSelected(int position, String value) {
        typeText.setText(value);
    }
}
