// Stands in for the scrambled HTTP response: a is the body (null when no response arrived).
package v7;

public class d_2<T> {
    public T a;

    public d_2(T body) {
        this.a = body;
    }
}
