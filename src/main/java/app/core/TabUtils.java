package app.core;

import indicator.IndicatorHelper;

// The tab helpers under the name MyCourseFragment uses.
public class TabUtils extends IndicatorHelper {
}
