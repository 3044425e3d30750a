// Stand-in for the maker's general library (org.cynevel.commons): an entity with an id.
package org.cynevel.commons.bean;

import java.io.Serializable;

public interface IEntity<PK> extends Serializable {

    PK getId();
}
