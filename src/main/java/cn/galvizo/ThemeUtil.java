package cn.galvizo;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import cn.galvizo.ResourceIds.ColorIds;
import cn.galvizo.ResourceIds.Drawable2;
import cn.galvizo.ResourceIds.StringArrays;

import com.galvizo.data.ColorThemes;
import com.galvizo.data.StyleConfig;

import java.lang.reflect.Field;

public final class ThemeUtil {
	
	/** resolveColor with the application context AppPrefs was given (for cells that hold none). */
	public static int resolveColor(String colorPropName) {
		return resolveColor(com.galvizo.data.AppPrefs.getInstance().getContext(), colorPropName);
	}

	public static int resolveColor(Context context, String colorPropName){
		// Fallback colour used when the lookup fails: white when themeIndex is 1, else
		// black.
		int out = ThemeResources.themeIndex == 1 ? Color.WHITE : Color.BLACK;
		// A name without a dot returns 0, not the fallback colour.
		if(TextUtils.isEmpty(colorPropName) || !colorPropName.contains(".")){
			return 0;
		}else{
			String[] temp = colorPropName.split("\\.");
			int resId = resolveId(colorPropName);
			try{
				// "color.x" loads the colour value. Any other prefix returns the resource id
				// itself.
				if(temp[0].equals("color")){
					out = context.getResources().getColor(resId);
				}else{
					out = resId;
				}
			} catch (Exception e) {
			} catch (Throwable thr){
			}
			return out;
		}       
	}
	
	/**
	 * Reads a static int field by reflection. A name without a dot is looked up in Drawable2 (then
	 * Drawable).
	 * "type.name" picks the class by type, and an unknown type falls back to Drawable2. The themed
	 * name is tried first, then the plain name, and 0 if neither exists. For example "drawable.bg"
	 * tries bg_black, then bg.
	 */
	public static int resolveId(String resName){
		int out = 0;
		if(TextUtils.isEmpty(resName)){
			return out;
		}
		if(!resName.contains(".")){
			String propName = withThemeSuffix(resName);
			try{
				Field f = Drawable2.class.getDeclaredField(propName);
				// The argument is ignored for static fields, so the field must be static.
				out = f.getInt(resName);
			} catch (Exception e) {
				try{
					Field f = Drawable2.class.getDeclaredField(resName);
					out = f.getInt(resName);
				} catch (Exception e2) {
					out = resolveDrawable(propName, resName);
				} catch (Throwable thr){
					throw thr;
				}
			} catch (Throwable thr){
				throw thr;
			}
			return out;
		}
		String[] temp = resName.split("\\.");
		// Only the first two dot-separated parts are used; "a.b.c" looks up "b".
		String propName = withThemeSuffix(temp[1]);
		Class<?> aclass = Drawable2.class;
		if(temp[0].equals("drawable")){
			aclass = Drawable2.class;
		}else if(temp[0].equals("color")){
			aclass = ColorIds.class;
		}else if(temp[0].equals("array")){
			aclass = StringArrays.class;
		}else if(temp[0].equals("CColorFieds")){
			aclass = ColorThemes.class;
		}else if(temp[0].equals("CFontAndColor")){
			aclass = StyleConfig.class;
		}
		try{
			Field f = aclass.getDeclaredField(propName);
			out = f.getInt(propName);
		} catch (Exception e) {
			String origin = temp[1];
			try{
				Field f = aclass.getDeclaredField(origin);
				out = f.getInt(origin);
			} catch (Exception e2) {
				if (aclass == Drawable2.class) {
					out = resolveDrawable(propName, origin);
				}
			} catch (Throwable thr){
				throw thr;
			}
		} catch (Throwable thr){
			throw thr;
		}
		return out;
	}
	
	/**
	 * Drawables are split over ResourceIds.Drawable2 and ResourceIds.Drawable: a name missing from
	 * Drawable2 is looked up in Drawable, themed name first.
	 */
	private static int resolveDrawable(String themedName, String plainName) {
		try {
			return ResourceIds.Drawable.class.getDeclaredField(themedName).getInt(null);
		} catch (Exception e) {
			try {
				return ResourceIds.Drawable.class.getDeclaredField(plainName).getInt(null);
			} catch (Exception e2) {
				return 0;
			}
		}
	}

	/**
	 * e.g. "icon" becomes "icon_black" when themeIndex is 1, otherwise "icon".
	 */
	private static String withThemeSuffix(String drawableName) {
		String template = "%s";
		switch(ThemeResources.themeIndex){
		case 0:
			template = "%s";
			break;
		case 1:
			template = "%s_black";
			break;
		}
		return String.format(template, drawableName);
	}

	public static ColorStateList getColorStateList(Context context, int resId) {
		return context.getResources().getColorStateList(resId);
	}

	public static Drawable getDrawableById(Context context, int defDrawableId){
		return context.getResources().getDrawable(defDrawableId);
	}

	public static Drawable getDrawableByName(Context context, String defDrawableName){
		// An unknown name gives id 0, and getDrawable then throws Resources.NotFoundException.
		int drawableId = resolveId(defDrawableName);
		return context.getResources().getDrawable(drawableId);
	}

}
