package app.course;

// The banner's page filler: BannerImageLoader under the name CourseFragment uses.
public class CourseBannerAdapter extends BannerImageLoader {
    public CourseBannerAdapter(CourseFragment owner) {
        super(owner);
    }
}
