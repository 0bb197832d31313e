// Stand-in for MagicIndicator's IPagerIndicator (obfuscated name): a view drawn over the tab titles.
package ab;

public interface c_2 {
}
