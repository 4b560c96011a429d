package unnamed;

import java.util.List;

/** Stand-in for the VPN SDK's list of regions that the backend answers. */
public class RegionList {
    private final List<Region> regions;

    public RegionList(List<Region> regions) {
        this.regions = regions;
    }

    public List<Region> getRegions() {
        return this.regions;
    }
}
