package app.payment;

import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;
import com.obvalin.hexue.entity.StudentCustomDescriptionBean;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Adds nothing to TypeToken; the activity argument is ignored.
 */
public class CustomDescriptionCallback extends TypeToken<List<StudentCustomDescriptionBean>> {
    public CustomDescriptionCallback(PersonalInfoVerifyActivity activity) {
    }
}
