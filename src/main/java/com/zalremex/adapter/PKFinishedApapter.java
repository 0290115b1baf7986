/*
 * Binds a list of finished or pending PK matches to rows showing two square avatars, a vs image,
 * winner icons and two buttons, and adds a one-time slide-in animation. getView reads each PKData,
 * picks drawables from pk1's gender, and sets the button texts from the match state, the winner id
 * and the current user id from UserUtils. Click listeners on avatars and buttons send a user with
 * id 0 to LoginActivity. Otherwise they show the user's own picture, open a menu popup for someone
 * else's avatar, or open a share dialog for a winner viewing their own result.
 */
package com.zalremex.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.activity.BaseFragment;
import com.zalremex.activity.LoginActivity;
import com.zalremex.data.PK1;
import com.zalremex.data.PK2;
import com.zalremex.data.PKData;
import com.zalremex.data.Share;
import com.zalremex.popwindow.MenuPopwindow;
import com.zalremex.popwindow.ShareDialog;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.DialogUtils;
import com.zalremex.utils.ImageLoaderUtil;
import com.zalremex.utils.ShareUtil;
import com.zalremex.utils.UserUtils;
import com.zalremex.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class PKFinishedApapter extends BaseAdapter{
	private Dialog dialog;
	Context context;
	List<PKData> data;
	private BaseFragment fragment;
	private int imageSize;
	private FragmentManager fragmentManager;
	private float density;
	/**
	 * Highest row position already animated; starting at -1 lets position 0 animate on its first
	 * bind.
	 */
	private int lastAnimatedPosition = -1;
	
	public PKFinishedApapter(Context context,BaseFragment fragment,
			List<PKData> data,FragmentManager fragmentManager) {
		this.context = context;
		this.fragment = fragment;
		 density = context.getResources().getDisplayMetrics().density;
		// Each avatar side is half the screen width minus 40dp, e.g. a 1080px screen at density 3
		// gives 540 - 120 = 420px.
		imageSize = (int) (CommonUtil.getScreenWidth(context)/2-40*density);
		// Keeps the caller's list reference, so getCount and getView read whatever that list holds
		// at bind time.
		this.data = data;
		this.fragmentManager = fragmentManager;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the row's own layout params come from the ListView
			// later, while the children keep theirs from the layout file.
			convertView = LayoutInflater.from(context).inflate(R.layout.pk_finish_item, null);
			holder = new ViewHolder();
			holder.pk1WinIcon = (ImageView) convertView.findViewById(R.id.img_pk1_win);
			holder.pk2WinIcon = (ImageView) convertView.findViewById(R.id.img_pk2_win);
			holder.vsImage = (ImageView) convertView.findViewById(R.id.img_vs);
			holder.pk1Image = (RoundAngleImageView) convertView.findViewById(R.id.img_pk1);
			holder.pk2Image = (RoundAngleImageView) convertView.findViewById(R.id.img_pk2);
			holder.pk1Button = (Button) convertView.findViewById(R.id.btn_pk1);
			holder.pk2Button = (Button) convertView.findViewById(R.id.btn_pk2);
			
			// Sizing happens only for new rows; recycled rows keep the square size they were given
			// here.
			holder.pk1Image.setLayoutParams(squareLayoutParams(holder.pk1Image));
			holder.pk2Image.setLayoutParams(squareLayoutParams(holder.pk2Image));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PK1 pk1 = data.get(position).getPk1();
		PK2 pk2 = data.get(position).getPk2();
		String pk1_user_picture = pk1.getPk1_user_picture();
		String pk2_user_picture = pk2.getPk2_user_picture();
		
		ImageLoaderUtil.displayImage(pk1_user_picture, holder.pk1Image, R.drawable.picture_default_head);
		ImageLoaderUtil.displayImage(pk2_user_picture, holder.pk2Image, R.drawable.picture_default_head);
		
		int pk1_user_id = pk1.getPk1_user_id();
		int pk2_user_id = pk2.getPk2_user_id();
		
		// Only pk1's gender is checked, and it themes both sides; any other value, including null,
		// falls to the boy drawables.
		if ("女".equals(data.get(position).getPk1().getPk1_user_gender())) {
			holder.pk1Button.setBackgroundResource(R.drawable.pk_girl_btn);
			holder.pk2Button.setBackgroundResource(R.drawable.pk_girl_btn);
			holder.vsImage.setImageResource(R.drawable.girl_vs);
		}else {
			holder.pk1Button.setBackgroundResource(R.drawable.pk_boy_btn);
			holder.pk2Button.setBackgroundResource(R.drawable.pk_boy_btn);
			holder.vsImage.setImageResource(R.drawable.boy_vs);
		}
		
		// Every view property is set in both branches because recycled rows may still show an
		// earlier row's result. Any state other than 1 clears both texts and hides both icons.
		if (data.get(position).getPk_state()==1) {
			// Any winner id that differs from pk1's is treated as a pk2 win, e.g. a winner id of 0
			// shows pk2 as winner.
			if (data.get(position).getPk_winer_user_id()==pk1_user_id) {
				//pk1胜利
				if (pk1_user_id==UserUtils.getUserId()) {
					holder.pk1Button.setText("炫耀一下");
					holder.pk2Button.setText("失败");
				}else {
					holder.pk1Button.setText("PK成功");
					if (pk2_user_id==UserUtils.getUserId()) {
						holder.pk2Button.setText("别灰心");
					}else {
						holder.pk2Button.setText("失败");
					}
				}
				holder.pk1WinIcon.setVisibility(View.VISIBLE);
				holder.pk2WinIcon.setVisibility(View.GONE);
			}else {
				//pk2胜利
				if (pk2_user_id==UserUtils.getUserId()) {
					holder.pk2Button.setText("炫耀一下");
					holder.pk1Button.setText("失败");
				}else {
					holder.pk2Button.setText("PK成功");
					if (pk1_user_id==UserUtils.getUserId()) {
						holder.pk1Button.setText("别灰心");
					}else {
						holder.pk1Button.setText("失败");
					}
				}
				holder.pk2WinIcon.setVisibility(View.VISIBLE);
				holder.pk1WinIcon.setVisibility(View.GONE);
			}
		}else {
			holder.pk2WinIcon.setVisibility(View.GONE);
			holder.pk1WinIcon.setVisibility(View.GONE);
			holder.pk1Button.setText("");
			holder.pk2Button.setText("");
		}
		
		// A fresh listener is attached on every bind so the captured position matches the row now
		// shown, not the one the view was created for.
		holder.pk1Image.setOnClickListener(new OnClick(position));
		holder.pk2Image.setOnClickListener(new OnClick(position));
		holder.pk1Button.setOnClickListener(new OnClick(position));
		holder.pk2Button.setOnClickListener(new OnClick(position));
		
		animateIn(convertView, position);
		
		return convertView;
	}
	
	
	// slides in only rows that have not been shown yet
	private void animateIn(View convertView, int position) {
		// Rows animate only when the position passes the highest seen so far. If rows 0 to 5 were
		// shown, scrolling back to row 3 shows it directly, while row 6 slides up from 100px below
		// and fades in over 300ms.
		if (position>lastAnimatedPosition) {
			lastAnimatedPosition = position;
			convertView.setTranslationY(100);
	        convertView.setAlpha(0);
	        convertView.animate()
	                .translationY(0).alpha(1)
	                .setStartDelay(100)
	                .setInterpolator(new DecelerateInterpolator(2.f))
	                .setDuration(300)
	                .setListener(new AnimatorListenerAdapter() {
	                    @Override
	                    public void onAnimationEnd(Animator animation) {
	                    }
	                })
	                .start();
		}
	}
	
	private void showShareDialog(View view,final String imageUrl) {
		// The list order must match the switch indexes below: 0 moments, 1 wechat friend, 2 QQ, 3
		// QZone, 4 Weibo.
		List<Share> list = new ArrayList<Share>();
		list.add(new Share("微信朋友圈", R.drawable.share_wx_pyq));
		list.add(new Share("微信好友", R.drawable.share_wx_py));
		list.add(new Share("QQ好友", R.drawable.share_qq));
		list.add(new Share("QQ空间", R.drawable.share_qzone));
		list.add(new Share("新浪微博", R.drawable.share_sina));
		ShareDialog dialog = ShareDialog.newInstance(list);
		dialog.setSelectMenuListener(new ShareDialog.SelectMenuOnclick() {
			
			@Override
			public void onClickPosition(int which) {
				// which is the tapped entry's index in the list built above; any index outside 0
				// to 4 does nothing.
				switch (which) {
				case 0:
					//pyq
					ShareUtil
							.shareToWechatMoments(
									"我在  比颜值  APP的PK大赛中成功PK掉了对手,获取了胜利。你们也快来PK吧",
									"我在  比颜值  APP的PK大赛中成功PK掉了对手,获取了胜利。你们也快来PK吧http://203.0.113.10/app/share.html",
									imageUrl, null);
					break;
					
				case 1:
					//py
					ShareUtil.shareToWechat("我在  比颜值  APP的PK大赛中成功PK掉了对手,获取了胜利。你们也快来PK吧http://203.0.113.10/app/share.html", imageUrl, null);
					break;
					
				case 2:
					//qq
					ShareUtil.shareToQQ("我在  比颜值  APP的PK大赛中成功PK掉了对手,获取了胜利。你们也快来PK吧http://203.0.113.10/app/share.html", imageUrl, null);
					break;
					
				case 3:
					//qq空间
					ShareUtil.shareToQZone("我在  比颜值  APP的PK大赛中成功PK掉了对手,获取了胜利。你们也快来PK吧http://203.0.113.10/app/share.html", imageUrl, null);
					break;
					
				case 4:
					//新浪微博
					ShareUtil
							.shareToWeibo(
									"我在  比颜值  APP的PK大赛中成功PK掉了对手,获取了胜利。你们也快来PK吧",
									"我在  比颜值  APP的PK大赛中成功PK掉了对手,获取了胜利。你们也快来PK吧http://203.0.113.10/app/share.html",
									imageUrl, null);
					break;

				default:
					break;
				}
			}
		});
		
		// Shown through the adapter's FragmentManager under a fixed tag.
		dialog.show(fragmentManager, "share_dialog");
	}
	
	
	private void showMenu(View view,int position) {
		MenuPopwindow popwindow = new MenuPopwindow(context, view,
				new String[] { "看大图", "送鲜花", "PK  TA", "和TA聊聊" });
		// The callback receives this adapter, the tapped view and the row position, so its menu
		// actions can act on this row's match.
		popwindow.setCallback(new PKFinishedMenuListener(PKFinishedApapter.this, view, position));
		popwindow.show();
	}
	
	
	class ViewHolder{
		RoundAngleImageView pk1Image;
		RoundAngleImageView pk2Image;
		ImageView vsImage;
		ImageView pk1WinIcon;
		ImageView pk2WinIcon;
		Button pk1Button;
		Button pk2Button;
	}
	
	/**
	 * One class serves all four clickable views and picks its action from the clicked view's id;
	 * position is fixed when the row is bound.
	 */
	class OnClick implements View.OnClickListener{
		private int position;
		
		public OnClick(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.img_pk1:
				// A user id of 0 is treated as not logged in and leads to the login screen.
				if (UserUtils.getUserId() == 0) {
					context.startActivity(new Intent(context, LoginActivity.class));
					CommonUtil.doNothing(context);
				} else {
					// Tapping one's own pk1 avatar shows the full picture; any other user's pk1
					// avatar opens the menu in every match state.
					if (UserUtils.getUserId()==data.get(position).getPk1().getPk1_user_id()) {
						//自己的头像
						CommonUtil.showSingleImage(data.get(position).getPk1().getPk1_user_picture(), context);
					}else {
						showMenu(view, position);
					}
				}
				break;
			case R.id.img_pk2:
				if (UserUtils.getUserId() == 0) {
					context.startActivity(new Intent(context, LoginActivity.class));
					CommonUtil.doNothing(context);
				} else {
					// Unlike pk1, the pk2 avatar reacts only when pk_state is 1; in other states a
					// tap does nothing.
					if (data.get(position).getPk_state()==1) {
						if (UserUtils.getUserId()==data.get(position).getPk2().getPk2_user_id()) {
							//自己的头像
							CommonUtil.showSingleImage(data.get(position).getPk2().getPk2_user_picture(), context);
						}else {
							showMenu(view, position);
						}
					}
				}
				break;
				
			case R.id.btn_pk1:
				if (UserUtils.getUserId() == 0) {
					context.startActivity(new Intent(context, LoginActivity.class));
					CommonUtil.doNothing(context);
				} else {
					// Sharing needs all three: a state of 1, the viewer being pk1, and pk1 being
					// the winner; a loser's tap does nothing.
					if (data.get(position).getPk_state()==1 && UserUtils.getUserId()==data.get(position).getPk1().getPk1_user_id()) {
						//等于pk1的id
						if (data.get(position).getPk_winer_user_id()==data.get(position).getPk1().getPk1_user_id()) {
							//pk1胜利
							showShareDialog(view,data.get(position).getPk1().getPk1_user_picture());
						}
					}
				}
				break;	
			case R.id.btn_pk2:
				if (UserUtils.getUserId() == 0) {
					context.startActivity(new Intent(context, LoginActivity.class));
					CommonUtil.doNothing(context);
				} else {
					// Mirrors the pk1 button rule for the pk2 side, sharing the pk2 picture.
					if (data.get(position).getPk_state()==1 && UserUtils.getUserId()==data.get(position).getPk2().getPk2_user_id()) {
						//等于pk2的id
						if (data.get(position).getPk_winer_user_id()==data.get(position).getPk2().getPk2_user_id()) {
							//pk2胜利
							showShareDialog(view,data.get(position).getPk2().getPk2_user_picture());
						}
					}
				}
				break;	
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Shows a one-button dialog whose listener is PKFinishedNoOpListener.
	 */
	final void showGenderWarning() {
        DialogUtils.createDialog(context, "性别一样才能PK哦", "确定", null, new PKFinishedNoOpListener(this)).show();
    }
	
	/**
	 * Changes the image's existing params in place, so the image must already carry layout params,
	 * which children get when the row layout is inflated.
	 */
	private ViewGroup.LayoutParams squareLayoutParams(RoundAngleImageView image) {
		ViewGroup.LayoutParams params = image.getLayoutParams();
		params.width = imageSize;
		params.height = imageSize;
		return params;
	}
	
	private ViewGroup.LayoutParams buttonLayoutParams(Button button) {
		ViewGroup.LayoutParams params = button.getLayoutParams();
		params.width = imageSize;
		return params;
	}
	
	private ViewGroup.LayoutParams textLayoutParams(TextView view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = imageSize;
		return params;
	}

}
