// Stands in for the scrambled Kotlin string-helper base class of oa.f_2 (no members are used).
package oa;

public class e_2 {
}
