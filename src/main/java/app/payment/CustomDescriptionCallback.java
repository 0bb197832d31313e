package app.payment;

import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;
import com.obvalin.hexue.entity.StudentCustomDescriptionBean;

import java.util.List;

import l6.a_2;

/**
 * Adds nothing to a_2; the activity argument is ignored.
 */
public class CustomDescriptionCallback extends a_2<List<StudentCustomDescriptionBean>> {
    public CustomDescriptionCallback(PersonalInfoVerifyActivity activity) {
    }
}
