package listener;

import com.obvalin.hexue.activity.online.AddSecondReplyActivity;

// The same as for a topic: confirming leaves the editor.
public class ReplyDiscardListener extends TopicDiscardListener {
    public ReplyDiscardListener(AddSecondReplyActivity activity) {
        super(activity);
    }
}
