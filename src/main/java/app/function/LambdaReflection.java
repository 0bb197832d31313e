package app.function;

// Renders lambdas as text for KotlinLambda.toString.
public class LambdaReflection {
    public static final LambdaReflection factory = new LambdaReflection();
}
