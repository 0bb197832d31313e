package app.exam.answer;

/**
 * Told when a page has saved its answer; implementors override onDone.
 */
public interface SubmitCallback {

    default void onSubmitted() {
        onDone();
    }

    default void onDone() {
    }
}
