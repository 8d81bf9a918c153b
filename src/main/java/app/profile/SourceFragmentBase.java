/*
 * An empty final subclass of BaseFragment that adds no members.
 */
package app.profile;

import app.base.BaseFragment;

public final class SourceFragmentBase extends BaseFragment {

}
