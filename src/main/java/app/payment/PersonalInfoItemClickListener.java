package app.payment;

import android.view.View;

import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;

import p3.c_2;
import r3.a_2;

public class PersonalInfoItemClickListener implements a_2 {
    public final PersonalInfoVerifyActivity activity;

    public PersonalInfoItemClickListener(PersonalInfoVerifyActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the picker, stores the chosen entry in extraText and shows it in politicTv. position
     * must be a valid index into politicOptions.
     */
    @Override
    public void a(c_2<?, ?> adapter, View view, int position) {
        activity.politicPickerRl.setVisibility(View.GONE);
        activity.extraText = activity.politicOptions.get(position);
        activity.politicTv.setText(activity.extraText);
    }
}
