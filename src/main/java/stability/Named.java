/*
 * A Component that also reports a string name through getName.
 */
package stability;

import core.Component;

public interface Named extends Component {
    String getName();
}
