/*
 * Holds one topic with its id, title, cover, type, order, score, selection, interest and local
 * state, plus a list of source objects. equals compares id, selected, type, order and localState.
 * hashCode mixes id, selected, sources, title, type, localState and order.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

import status.ResultCodes;

public final class Topic implements Serializable {
	public static final long serialVersionUID = 455637L;
	
	/**
	 * Unique identifier of an topic
	 */
 	public int id;

	public int score = 0;

	/**
	 * user interest of the topic
	 */
	public boolean interest;

 	/** Name of topic */
    public String title;

	 public String cover = "";

	/**
	 * Type of topic
	 */
	public int type;


	/**
	 *  New topic selected
	 */
	public boolean selected = false;

	/**
	 * Data state
	 */
	public int localState;


	// order of the topic
	public int order;

	/**
	 *  List of the different sources of topic
	 */
	 public ArrayList<Object> sources = new ArrayList<>();



     @Override
     public String toString() {
         // Only id, selected, sources, title and type come from fields; the other entries are
         // fixed literals, with photo and cover printed as null.
         return "Topic{" +
                 "id=" + id +
                 ", edition=" + 0 +
                 ", ordre=" + 0 +
                 ", local=" + 0 +
                 ", selected=" + selected +
                 ", sources=" + sources +
                 ", score=" + 0 +
                 ", interest=" + false +
                 ", title='" + title + '\'' +
                 ", photo='" + null + '\'' +
                 ", cover='" + null + '\'' +
                 ", nbrnews=" + 0 +
                 ", type=" + type +
                 '}';
     }



    @Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Topic other = (Topic) obj;
		// title, cover, score, interest and sources play no part in this comparison.
		if (id != other.id)
			return false;
		if (selected != other.selected)
			return false;
		if (type != other.type)
			return false;
		if (order != other.order)
			return false;
		if (localState != other.localState)
			return false;
		return true;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 0;
		result = prime * result + id;
		// Each + 0 line only multiplies the running value by 31.
		result = prime * result + 0;
        result = prime * result + 0;
        result = prime * result + 0;
		result = prime * result + (selected ? 1 : 0);
		result = prime * result + (sources != null ? sources.hashCode() : 0);
		result = prime * result + 0;
		result = prime * result + 0;
		result = prime * result + (title != null ? title.hashCode() : 0);
		result = prime * result + 0;
		result = prime * result + 0;
		result = prime * result + 0;
        result = prime * result + type;
		// A zero localState adds 0 without calling ResultCodes.ordinal; any other value adds
		// whatever ordinal returns for it.
		result = prime * result + ((localState != 0) ? ResultCodes.ordinal(localState) : 0);
		result = prime * result + order;
		return result;
	}

	  
}
