/*
 * Static helpers, each doing one small step: arithmetic, string building and concatenation, Kotlin
 * null checks, a protobuf merge and a resource comparison. None of them keeps state. Helpers that
 * take a StringBuilder append to the caller's builder, changing it, and return its full text.
 */
package app.util;

import android.animation.ValueAnimator;
import android.util.JsonReader;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;

import com.zalnezo.guard.activity.CleanerActivity;
import com.zalnezo.guard.service.GuardService;

import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.xmlpull.v1.XmlPullParser;

public class AppUtils {
  /**
   * Computes a*b*c + d left to right, so (2, 3, 4, 1) gives 25.
   */
  public static double multiplyAdd(double a, double b, double c, double d) {
    return a * b * c + d;
  }

  /**
   * Subtracts the second argument, multiplies by the third and adds the fourth: (5, 1, 2, 3) gives
   * (5-1)*2+3 = 11.
   */
  public static float scaleAndOffset(float value, float scale, float offset, float divisor) {
    return (value - scale) * offset + divisor;
  }

  /**
   * Returns everything in sb, not only a and b: a builder holding "x", with "y" and "z", gives
   * "xyz".
   */
  public static String appendTwo(StringBuilder sb, String a, String b) {
    sb.append(a);
    sb.append(b);
    return sb.toString();
  }

  public static String appendThree(StringBuilder sb, String a, String b, String c) {
    sb.append(a);
    sb.append(b);
    sb.append(c);
    return sb.toString();
  }

  /**
   * Appends the Kotlin class object for e's runtime class, not e itself.
   */
  public static String appendTypeName(KotlinTypeMarker e, StringBuilder sb) {
    sb.append(Reflection.getOrCreateKotlinClass(e.getClass()));
    return sb.toString();
  }

  public static String appendTypeNameOf(TypeConstructorMarker v, StringBuilder sb) {
    sb.append(Reflection.getOrCreateKotlinClass(v.getClass()));
    return sb.toString();
  }

  public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String s) {
    sb.append(parser.getPositionDescription());
    sb.append(s);
    return sb.toString();
  }

  /**
   * Returns a new builder holding only c, ready for more appends.
   */
  public static StringBuilder newBuilderChar(char c) {
    return new StringBuilder().append(c);
  }

  public static StringBuilder newBuilderString(String s) {
    return new StringBuilder().append(s);
  }

  public static StringBuilder newBuilderStringIntString(String s, int i, String t) {
    return new StringBuilder().append(s).append(i).append(t);
  }

  public static StringBuilder newBuilderTwo(String a, String b) {
    return new StringBuilder().append(a).append(b);
  }

  public static StringBuilder newBuilderWithType(String text, KotlinTypeMarker e, String text2) {
    // Appends e through its toString(), whereas appendTypeName appends its class.
    return new StringBuilder().append(text).append(e).append(text2);
  }

  public static Object getAnimatedValueChecked(CleanerActivity activity, String message, ValueAnimator animator, String message2) {
    // Throws if activity is null, using message as the parameter name. Then a null animated value
    // throws a NullPointerException carrying message2.
    Intrinsics.checkNotNullParameter(activity, message);
    Object animatedValue = animator.getAnimatedValue();
    Objects.requireNonNull(animatedValue, message2);
    return animatedValue;
  }

  public static StringBuilder newBuilderWithListener(String text, TypeConstructorMarker v, String text2) {
    return new StringBuilder().append(text).append(v).append(text2);
  }

  /**
   * Copies first into a builder and merges second over it. Under protobuf merge rules, fields set
   * in second replace those in first and repeated fields are appended. buildPartial skips the
   * required-field check that build() makes.
   */
  public static ProtoBuf.Type mergeTypes(ProtoBuf.Type first, ProtoBuf.Type second) {
    ProtoBuf.Type.Builder builder = ProtoBuf.Type.newBuilder(first);
    builder.mergeFrom(second);
    return builder.buildPartial();
  }

  public static boolean isStringEqualToResource(GuardService service, int id, String s) {
    // areEqual treats a null s as unequal instead of throwing.
    return Intrinsics.areEqual(s, service.getApplicationContext().getString(id));
  }

  public static boolean checkBooleanValue(Flags.BooleanFlagField store, int key, String message) {
    // The flag lookup returns a boxed Boolean; a null result throws, with message naming the
    // expression.
    Boolean value = store.get(key);
    Intrinsics.checkNotNullExpressionValue(value, message);
    return value.booleanValue();
  }

  public static String buildSizedString(int size, String text, int i) {
    // size only sets the builder's starting capacity and the text can grow past it, so (4, "id",
    // 12) gives "id12".
    return new StringBuilder(size).append(text).append(i).toString();
  }

  public static String readName(JsonReader reader) throws IOException {
    String nextName = reader.nextName();
    // Fails with a NullPointerException when the name is null.
    nextName.hashCode();
    return nextName;
  }

  public static String appendViewState(RecyclerView view, StringBuilder sb) {
    // Appends the view's own description (its toString()).
    sb.append(view);
    return sb.toString();
  }

  public static String concatWithInt(String s, int i) {
    // Plain concatenation: ("page", 3) gives "page3".
    return s + i;
  }

  public static String concatWithFragment(String text, Fragment f, String text2) {
    // A null Fragment is concatenated as the text "null".
    return text + f + text2;
  }

  public static String concatTwo(String a, String b) {
    return a + b;
  }

  public static String concatThree(String a, String b, String c) {
    return a + b + c;
  }
}
