/*
 * Turns a response holding a "pkvotes" array into a Result wrapping a PKVoteList. Each array
 * element is bound to a PKVote with Gson, and only votes that carry a user are kept.
 */
package com.zalremex.parser;

import com.zalremex.data.PKVote;
import com.zalremex.data.PKVoteList;
import com.zalremex.data.result.Result;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：pk.Vote的list返回解析类
 */
public class PkVoteListParser implements ResponseParser{

	public PkVoteListParser(){
	}
	
	@Override
	public Result<PKVoteList> parse(JSONObject json) throws Exception {
		Result<PKVoteList> result = null;
		if(json == null ){
			result = Result.defContentErrorResult();
		}else{
			JSONArray array = json.getJSONArray("pkvotes");
			if(array == null){
				result = Result.defContentErrorResult();
			}else{
				List<PKVote> votes = new ArrayList<PKVote>();
				for(int i=0; i<array.length(); i++){
					JSONObject el = (JSONObject)array.opt(i);
					// The element is serialised back to text so Gson can bind it by field name; a
					// fresh Gson is made for each element.
					PKVote pkVote = new Gson().fromJson(el.toString(), PKVote.class);
					// Votes with no user are dropped, so the list can be shorter than the array;
					// an empty array gives an empty list, not an error.
					if(pkVote != null && pkVote.getUser() != null){
						votes.add(pkVote);
					}
				}
				PKVoteList pkVoteList = new PKVoteList();
				pkVoteList.setVoteLists(votes);
				result = new Result<PKVoteList>();
				result.setData(pkVoteList);
			}
		}
		return result;
	}
}
