/*
 * Base class for the personal-info tabs. initViews finds the container, and initData asks the
 * subclass for its flat label/value array and inflates one row per pair into that container.
 * Subclasses supply only rows(); an empty array leaves the tab with no rows.
 */
package fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.hexuezaixian.R;

import app.base.BaseFragment;

/**
 * One tab of the personal info screen: a row per label and value the tab gives.
 */
public abstract class PersonInfoTabFragment extends BaseFragment {
    public LinearLayout infoLayout;

    // label, value, label, value ...; empty without data
    public abstract String[] rows();

    @Override
    public View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_person_info, null);
    }

    @Override
    public void initViews(View view) {
        infoLayout = findView(R.id.ll_person_info);
    }

    @Override
    public void initData() {
        String[] rows = rows();
        // The array must have an even length, since each step reads rows[i + 1]; for example, 10
        // entries give 5 rows.
        for (int i = 0; i < rows.length; i += 2) {
            View row = LayoutInflater.from(activity).inflate(R.layout.item_person_info, infoLayout, false);
            ((TextView) row.findViewById(R.id.tv_item_person_info_label)).setText(rows[i]);
            ((TextView) row.findViewById(R.id.tv_item_person_info_value)).setText(toText(rows[i + 1]));
            infoLayout.addView(row);
        }
    }

    @Override
    public void initListeners() {
    }
}
