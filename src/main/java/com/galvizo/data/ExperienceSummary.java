/*
 * Parses a JSON summary into two end-date strings and a list of ItemGroup entries, one per element
 * of the "experiences" array. Each ItemGroup in turn builds its BindItem list, so one constructor
 * call parses the whole tree. The getters return the stored list itself, not a copy.
 */
package com.galvizo.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体验总摘要
 */
public final class ExperienceSummary implements Serializable{

	private String l1EndDate;
	
	private String l2EndDate;

	private List<ItemGroup> experiences;

	
	public ExperienceSummary(){
		
	}
	
	public ExperienceSummary(JSONObject json){
		
		try {
			if (json.has("l1EndDate")) {
				this.l1EndDate = json.getString("l1EndDate");
			}
			if (json.has("l2EndDate")) {
				this.l2EndDate = json.getString("l2EndDate");
			}
			// Runs only after both dates parse; a JSONException on either date skips it and leaves
			// experiences null.
			parseExperiences(json);
		}catch (JSONException ex) {
			//ignore.
		}
	}

	public final String getL1EndDate(){
		return this.l1EndDate;
	}
	
	public final String getL2EndDate(){
		return this.l2EndDate;
	}
	
	public final List<ItemGroup> getExperiences(){
		return this.experiences;
	}
	
	
	/**
	 * experiences stays null when the key is missing; when present, the list is created or emptied
	 * before filling, so it never mixes old and new groups. If an element is not an object, the
	 * loop stops and the groups read before it are kept.
	 */
	private void parseExperiences(JSONObject jsonobj){
		
		if(jsonobj.has("experiences")){
			
			if(this.experiences == null){
				this.experiences = new ArrayList<ItemGroup>();
			}
			
			if(this.experiences.size() > 0){
				this.experiences.clear();
			}
			
			try {
				JSONArray array = jsonobj.getJSONArray("experiences");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					ItemGroup item = new ItemGroup(obj);
					this.experiences.add(item);
				}
			}catch (JSONException e) {
				//ignore.
			}
		}
	}
}
