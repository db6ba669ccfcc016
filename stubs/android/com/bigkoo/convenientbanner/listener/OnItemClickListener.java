// Stand-in for ConvenientBanner's page click listener (the library is not served), written from this app's calls.
package com.bigkoo.convenientbanner.listener;

/** Told the data position of the banner page that was tapped. */
public interface OnItemClickListener {

    void onItemClick(int position);
}
