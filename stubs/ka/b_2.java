// Stands in for the scrambled Kotlin two-argument function interface.
package ka;

public interface b_2 {

    Object b(Object first, Object second);
}
