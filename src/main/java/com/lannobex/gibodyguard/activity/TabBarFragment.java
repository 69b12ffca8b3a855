/*
 * Bottom tab bar fragment that turns taps on five image buttons into an index from 1 to 5 and
 * hands it to the host activity. onAttach casts the host to OnDataPass and keeps that reference.
 * Each button's click listener calls passData with a fixed index, which forwards it to the host's
 * onDataPass. What each index opens is decided entirely by the host.
 */
package com.lannobex.gibodyguard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lannobex.gibodyguard.R;

@SuppressLint("NewApi")
public class TabBarFragment extends Fragment{
	public final int LAYOUT_NAME = R.layout.fragment_tabbar;
	
	public TabBarFragment() {}


	public interface OnDataPass {
		public void onDataPass(int data);
	}
	    
	OnDataPass dataPasser;
	    
	@Override
	public void onCreate(Bundle savedInstanceState) {           
	   super.onCreate(savedInstanceState);
	}
	    
	@Override
	public void onAttach(Activity activity) {
	   super.onAttach(activity);
	   // The cast throws ClassCastException if the host does not implement OnDataPass, so every
	   // host activity must implement it. passData relies on this reference being set before any
	   // click.
	   dataPasser = (OnDataPass) activity;
	}

	public void passData(int index) {
	    dataPasser.onDataPass(index);
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, 
            ViewGroup container, Bundle savedInstanceState) {
 
        // attachToRoot is false because the view is returned to the fragment manager, which adds
        // it to the container itself.
        View view = inflater.inflate(R.layout.fragment_tabbar, 
                container, false);
 
        // buttonBarImageButton1 through buttonBarImageButton5 send indexes 1 through 5
        // respectively.
        ImageView stoolBtn = (ImageView) view.findViewById(R.id.buttonBarImageButton1);
        stoolBtn.setOnClickListener(new View.OnClickListener() {
 
            @Override
            public void onClick(View arg0) {
            	passData(1);
            }
        });
        ImageView painBtn = (ImageView) view.findViewById(R.id.buttonBarImageButton2);
        painBtn.setOnClickListener(new View.OnClickListener() {
 
            @Override
            public void onClick(View arg0) {
            	passData(2);
            }
        });
        
        ImageView medsBtn = (ImageView) view.findViewById(R.id.buttonBarImageButton3);
        medsBtn.setOnClickListener(new View.OnClickListener() {
 
            @Override
            public void onClick(View arg0) {
            	passData(3);
            }
        });
        
        ImageView exerciseBtn = (ImageView) view.findViewById(R.id.buttonBarImageButton4);
        exerciseBtn.setOnClickListener(new View.OnClickListener() {
 
            @Override
            public void onClick(View arg0) {
            	passData(4);
            }
        });
        
        ImageView foodBtn = (ImageView) view.findViewById(R.id.buttonBarImageButton5);
        foodBtn.setOnClickListener(new View.OnClickListener() {
 
            @Override
            public void onClick(View arg0) {
            	passData(5);
            }
        });
 
        return view;
    }

}
