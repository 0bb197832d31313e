package app.function;

// The reflection factory KotlinLambda requires to be present; it holds nothing.
public class LambdaReflection {
    public static final LambdaReflection factory = new LambdaReflection();
}
