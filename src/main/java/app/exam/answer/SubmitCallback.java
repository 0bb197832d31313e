package app.exam.answer;

/**
 * Told when a page has saved its answer; implementors override onDone or startAnswer.
 */
public interface SubmitCallback {

    default void onSubmitted() {
        onDone();
        startAnswer();
    }

    default void onDone() {
    }

    default void startAnswer() {
    }
}
