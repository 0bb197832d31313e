/*
 * Base for serializable Kotlin-style lambdas whose toString gives the first implemented
 * interface's generic name.
 */
package app.function;

import java.io.Serializable;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public abstract class KotlinLambda<R> implements Serializable {

    public KotlinLambda(int arity) {}

    public String toString() {
        Objects.requireNonNull(LambdaReflection.factory);
        // A subclass must implement an interface or this indexing throws;
        // "kotlin.jvm.functions.Function1<...>" loses its 21-character prefix and becomes
        // "Function1<...>".
        String strGenericInterfaces = getClass().getGenericInterfaces()[0].toString();
        if (strGenericInterfaces.startsWith("kotlin.jvm.functions.")) {
            strGenericInterfaces = strGenericInterfaces.substring(21);
        }
        Intrinsics.checkExpressionValueIsNotNull(strGenericInterfaces, "Reflection.renderLambdaToString(this)");
        return strGenericInterfaces;
    }
}
