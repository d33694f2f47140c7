// Stand-in written for this project: replaces the outside framework's com.mdx.framework.activity.IndexAct.
package com.mdx.framework.activity;

/** The home host (FragmentMain / FraMain); hosts its fragment the same way as NoTitleAct. */
public class IndexAct extends NoTitleAct {
}
