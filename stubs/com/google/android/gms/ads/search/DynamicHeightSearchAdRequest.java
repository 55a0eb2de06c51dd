// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
// served: a search ad request only carries its query.
package com.google.android.gms.ads.search;

public class DynamicHeightSearchAdRequest {
    private final String query;

    private DynamicHeightSearchAdRequest(String query) {
        this.query = query;
    }

    @Override
    public String toString() {
        return "DynamicHeightSearchAdRequest query=" + query;
    }

    public static class Builder {
        private String query;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setAdTest(boolean adTest) {
            return this;
        }

        public Builder setNumber(int number) {
            return this;
        }

        public Builder setCssWidth(int cssWidth) {
            return this;
        }

        public DynamicHeightSearchAdRequest build() {
            return new DynamicHeightSearchAdRequest(query);
        }
    }
}
