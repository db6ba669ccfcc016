// Stand-in for ConvenientBanner's holder factory (the library is not served), written from this app's calls.
package com.bigkoo.convenientbanner.holder;

/** Makes a new page holder; the banner calls it once for every page it builds. */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
