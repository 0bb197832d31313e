// Stand-in for MagicIndicator's IPagerIndicator: a view drawn over the tab titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
