package app.payment;

import android.view.View;

import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public class PersonalInfoItemClickListener implements OnItemClickListener {
    public final PersonalInfoVerifyActivity activity;

    public PersonalInfoItemClickListener(PersonalInfoVerifyActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the picker, stores the chosen entry in extraText and shows it in politicTv. position
     * must be a valid index into politicOptions.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        activity.politicPickerRl.setVisibility(View.GONE);
        activity.extraText = activity.politicOptions.get(position);
        activity.politicTv.setText(activity.extraText);
    }
}
