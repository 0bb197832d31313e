// Stand-in for a decoder whose state can be reset.
package compress;

public interface Decompressor {

    void reset();
}
