// Stand-in for MagicIndicator's IPagerTitleView (obfuscated name): a tab title told when it is deselected (a),
// entered (b), selected (c) and left (d).
package ab;

public interface d_2 {
    void a(int index, int totalCount);

    void b(int index, int totalCount, float enterPercent, boolean leftToRight);

    void c(int index, int totalCount);

    void d(int index, int totalCount, float leavePercent, boolean leftToRight);
}
