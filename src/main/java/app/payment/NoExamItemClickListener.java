package app.payment;

import com.obvalin.hexue.activity.main.NoExamActivity;

// Like a fee record, an application has no page of its own.
public class NoExamItemClickListener extends FeeItemClickListener {
    public NoExamItemClickListener(NoExamActivity activity) {
        super(activity);
    }
}
