/*
 * Wraps one Fresco SimpleDraweeView in a ViewGroup and reads rounding, border, aspect-ratio and
 * fill-screen options from the XML attributes once, at construction. When setImageURI gets a URL,
 * those options pick which loader call runs. The constructor fetches the shared ImageLoader2 from
 * EasyImageViewer, so EasyImageViewer.init must have run before this view is inflated. onMeasure
 * sizes the container from the child's measurement, the fill-screen flag or the aspect ratio, and
 * onLayout places the single child inside the padding and margins. The generateLayoutParams
 * overrides keep the child's params as MarginLayoutParams, which the measure and layout code cast
 * to.
 */
package cn.com.zallazo.commons.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.com.zallazo.commons.R;
import cn.com.zallazo.commons.imageview.loader.ImageLoader2;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 封装Facebook Drawee ImageView的自定义View
 * 支持宽高比、圆角、圆形显示、边框以及填充屏幕宽度显示
 */
public class EasyImageView extends ViewGroup {
    public static final String tag = EasyImageView.class.getSimpleName();

    /** 图片宽高比, 0表示不按宽高比调整 */
    private float aspectRatio;

    // roundingParams开始
    /** 半径大于0时，圆角图片 */
    private float cornerRadius;

    /** 是否显示圆形图标 */
    private boolean roundAsCircle;

    /** 边框宽度，大于0才有用 */
    private float borderWidth;

    /** 边框颜色 */
    private int borderColor;

    /** 对应的角是否显示为圆角 */
    private boolean roundTopLeft;

    /**
     * Like roundTopLeft, each corner flag counts only when cornerRadius is above zero and
     * roundAsCircle is false; setImageURI then gives that corner the full cornerRadius.
     */
    private boolean roundTopRight;

    private boolean roundBottomLeft;

    private boolean roundBottomRight;
    // roundingParams结束

    /** 是否填充全屏显示 */
    private boolean fillScreenScale;

    /** 淡入动画持续时间 */
    private int fadeDuration;

    /** 占位符 */
    private int placeholderImage;

    /** 失败图片 */
    private int failureImage;

    /** retry重试图片 */
    private int retryImage;

    /** 进度条图片 */
    private int progressBarImage;

    /** 背景图片 */
    private int backgroundImage;

    /** overlay图片 */
    private int overlayImage;

    /**
     * The only child: every load goes into it, and its measured width decides this view's width
     * when fillScreenScale or aspectRatio is set.
     */
    private final SimpleDraweeView imageView;

    /**
     * Taken from EasyImageViewer once and kept for the view's life, so a later
     * EasyImageViewer.init does not reach views that already exist.
     */
    private final ImageLoader2 imageLoader;

    public EasyImageView(Context context) {
        this(context, null);
    }

    public EasyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The defaults apply to attributes missing from the XML; the array must be recycled once
        // it has been read, as it is below.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EasyImageView, defStyleAttr, 0);
        this.aspectRatio            = typedArray.getFloat(R.styleable.EasyImageView_imageAspectRatio, 0.0F);
        // getDimension returns pixels already scaled from the XML unit, so a value written as 8dp
        // arrives as its pixel size on this device.
        this.cornerRadius           = typedArray.getDimension(R.styleable.EasyImageView_roundedCornerRadius, 0.0F);
        this.roundAsCircle          = typedArray.getBoolean(R.styleable.EasyImageView_roundAsCircle, false);
        this.borderWidth            = typedArray.getDimension(R.styleable.EasyImageView_roundingBorderWidth, 0);
        this.borderColor            = typedArray.getColor(R.styleable.EasyImageView_roundingBorderColor, 0);
        this.roundTopLeft           = typedArray.getBoolean(R.styleable.EasyImageView_roundTopLeft, false);
        this.roundTopRight          = typedArray.getBoolean(R.styleable.EasyImageView_roundTopRight, false);
        this.roundBottomLeft        = typedArray.getBoolean(R.styleable.EasyImageView_roundBottomLeft, false);
        this.roundBottomRight       = typedArray.getBoolean(R.styleable.EasyImageView_roundBottomRight, false);
        this.fillScreenScale        = typedArray.getBoolean(R.styleable.EasyImageView_fillScreenScale, false);
        this.fadeDuration           = typedArray.getInt(R.styleable.EasyImageView_fadeDuration, 300);
        this.placeholderImage       = typedArray.getResourceId(R.styleable.EasyImageView_placeholderImage, R.drawable.works_list_default_img);
        this.failureImage           = typedArray.getResourceId(R.styleable.EasyImageView_failureImage, R.drawable.works_list_default_img);
        this.retryImage             = typedArray.getResourceId(R.styleable.EasyImageView_retryImage, R.drawable.works_list_default_img);
        this.progressBarImage       = typedArray.getResourceId(R.styleable.EasyImageView_progressBarImage, R.drawable.works_list_default_img);
        this.backgroundImage        = typedArray.getResourceId(R.styleable.EasyImageView_backgroundImage, R.drawable.works_list_default_img);
        this.overlayImage           = typedArray.getResourceId(R.styleable.EasyImageView_overlayImage, R.drawable.works_list_default_img);
        typedArray.recycle();

        // The child is built from the same AttributeSet, so it also parses this view's id, padding
        // and background; the next three lines clear them so they stay with the container and are
        // not doubled inside it.
        imageView = new SimpleDraweeView(context, attrs);
        imageView.setId(NO_ID);
        imageView.setPadding(0, 0, 0, 0);
        imageView.setBackgroundResource(0);

        // MATCH_PARENT in both directions with no margins, so onLayout fills the area inside this
        // view's padding unless margins are set later.
        LayoutParams lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);

        addView(imageView);

        // Throws IllegalStateException if EasyImageViewer.init has not been called, and that
        // aborts construction or inflation.
        imageLoader = EasyImageViewer.getInstance();
    }

    /**
     * Uses this view's measured size rather than r-l and b-t, and insets the child by padding plus
     * its margins; for example, measured 500x300 with padding 10 and no margins gives the child
     * the bounds (10,10)-(490,290).
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) imageView.getLayoutParams();
        int leftMargin   = marginLayoutParams.leftMargin;
        int rightMargin  = marginLayoutParams.rightMargin;
        int topMargin    = marginLayoutParams.topMargin;
        int bottomMargin = marginLayoutParams.bottomMargin;

        imageView.layout(leftMargin + paddingLeft,
                        topMargin + paddingTop,
                        getMeasuredWidth() - paddingRight - rightMargin,
                        getMeasuredHeight() - paddingBottom - bottomMargin);
    }

    /**
     * 根据fillScreenScale和aspectRatio决定此view的尺寸，
     * 都未设置时按MeasureSpec、padding和margin计算
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 调用child的onMeasure计算
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // measureChildren gives the child a spec reduced by this view's padding but not by its
        // margins. Width and height stay 0 in any mode no branch handles, such as width under
        // UNSPECIFIED. Both fillScreenScale and aspectRatio take the width from the child instead:
        // fill-screen keeps the computed height, while the ratio derives it. For example, a child
        // width of 601 with ratio 1.5 gives 400.67, which is cast down to 400.
        int width = 0;
        int height = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) imageView.getLayoutParams();
            int marginHorizontal = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            int paddingHorizontal = getPaddingLeft() + getPaddingRight();
            // Wraps the child's measured width from measureChildren above.
            width = marginHorizontal + paddingHorizontal + imageView.getMeasuredWidth();
        }


        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) imageView.getLayoutParams();
            int marginVertical = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            int paddingVertical = getPaddingTop() + getPaddingBottom();
            height = marginVertical + paddingVertical + imageView.getMeasuredHeight();
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            // UNSPECIFIED height wraps the child exactly as AT_MOST does, so inside a scrolling
            // parent the view grows to its content.
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) imageView.getLayoutParams();
            int marginVertical= marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            int paddingVertical = getPaddingTop() + getPaddingBottom();
            height = marginVertical + paddingVertical + imageView.getMeasuredHeight();
        }

        // 在这里决定此view的尺寸 controll size
        if (this.fillScreenScale) {
            //^ 填充全屏设置
            setMeasuredDimension(imageView.getMeasuredWidth(), height);
        } else if (this.aspectRatio > 0) {
            //^ 提供长宽比调整，等比例调整大小
            setMeasuredDimension(imageView.getMeasuredWidth(),
                    (int) (imageView.getMeasuredWidth() / this.aspectRatio));
        } else {
            //^ 图片宽和高完整显示出来 Full image scale
            setMeasuredDimension(width, height);
        }

    }

    /**
     * Width rule. EXACTLY takes the spec size, AT_MOST wraps the child's last
     * laid-out width plus margins and padding, and UNSPECIFIED gives 0.
     */
    private int measureWidth(int widthMeasureSpec) {
        int width = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (specMode == MeasureSpec.AT_MOST) {

            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) imageView.getLayoutParams();
            int marginHorizontal = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            int paddingHorizontal = getPaddingLeft() + getPaddingRight();
            width = marginHorizontal + paddingHorizontal + imageView.getWidth();
        } else if (specMode == MeasureSpec.EXACTLY) {
            width = specSize;
        }
        return width;
    }

    /**
     * Follows the same rule as the height branches of onMeasure, using the child's measured
     * height; unlike measureWidth, UNSPECIFIED wraps the child here instead of giving 0.
     */
    private int measureHeight(int heightMeasureSpec) {
        int height = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        if (specMode == MeasureSpec.AT_MOST) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) imageView.getLayoutParams();
            int marginVertical = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            int paddingVertical = getPaddingTop() + getPaddingBottom();
            height = marginVertical + paddingVertical + imageView.getMeasuredHeight();
        } else if (specMode == MeasureSpec.EXACTLY) {
            height = specSize;
        } else if (specMode == MeasureSpec.UNSPECIFIED) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) imageView.getLayoutParams();
            int marginVertical= marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            int paddingVertical = getPaddingTop() + getPaddingBottom();
            height = marginVertical + paddingVertical + imageView.getMeasuredHeight();
        }
        return height;
    }

    /**
     * Child params parsed from XML become MarginLayoutParams, so layout_margin attributes are read
     * and the casts in onMeasure and onLayout succeed.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Converts foreign params by keeping their width and height, with margins at zero.
        return new MarginLayoutParams(p);
    }

    /**
     * Makes exactly one loader call, and the order of the checks sets precedence: roundAsCircle
     * beats fillScreenScale and cornerRadius, fillScreenScale beats aspectRatio, and aspectRatio
     * is used only when no corner radius is set.
     */
    public void setImageURI(String imageURL) {
        //^ round as circle
        if (roundAsCircle) {
            // Draws the border only when its width is positive; otherwise the image is a plain
            // circle.
            if (this.borderWidth > 0) {
                int borderColor = this.borderColor;
                float borderWidth = this.borderWidth;
                imageLoader.loadCircleBorderImage(getContext(), imageView, imageURL, borderColor, borderWidth);
            } else {
                imageLoader.loadCircleImage(getContext(), imageView, imageURL);
            }

        //^ fill screen width
        } else if (fillScreenScale) {

            // Each flagged corner gets the full cornerRadius and the others stay 0; for example,
            // radius 8 with only the two top flags gives 8, 8, 0, 0. The loader passes each value
            // through DensityUtils.dpToPx.
            if (cornerRadius > 0) {
                float topLeft = 0;
                float topRight = 0;
                float bottomLeft= 0;
                float bottomRight = 0;

                if (roundTopLeft) {
                    topLeft = cornerRadius;
                }
                if (roundTopRight) {
                    topRight= cornerRadius;
                }
                if (roundBottomLeft) {
                    bottomLeft= cornerRadius;
                }
                if (roundBottomRight) {
                    bottomRight = cornerRadius;
                }

                // This loader also attaches a listener that resizes the drawee to the display
                // width once the image arrives.
                imageLoader.loadRoundedImage(getContext(), imageView, imageURL, topLeft, topRight, bottomLeft, bottomRight);
            } else {
                // Once the final image is set, the drawee is resized to the full display width,
                // with its height taken from the image's own ratio.
                imageLoader.loadImageWithSizeAdjust(getContext(), imageView, imageURL);
            }

        } else {

            // Same per-corner rule as above, but this loader sets no resize listener, so the
            // drawee keeps the size this view gives it.
            if (cornerRadius > 0) {

                float topLeft = 0;
                float topRight = 0;
                float bottomLeft= 0;
                float bottomRight = 0;
                if (roundTopLeft) {
                    topLeft = cornerRadius;
                }
                if (roundTopRight) {
                    topRight= cornerRadius;
                }
                if (roundBottomLeft) {
                    bottomLeft= cornerRadius;
                }
                if (roundBottomRight) {
                    bottomRight = cornerRadius;
                }

                imageLoader.loadRoundedImageFromUri(getContext(), imageURL, imageView, topLeft, topRight, bottomLeft, bottomRight);

            } else {
                // The ratio is also set on the drawee itself, in addition to deciding this view's
                // own height in onMeasure.
                if (aspectRatio > 0) {
                    float aspectRatio = this.aspectRatio;
                    imageLoader.loadImageWithAspectRatio(getContext(), imageView, imageURL, aspectRatio);
                } else {
                    imageLoader.loadImage(getContext(), imageView, imageURL);
                }
            }
        }
    }

    /**
     * Each helper below forwards to the shared loader with this view's context and inner drawee;
     * loadRoundedImageFlipped calls loadRoundedImageFromUri, whose parameters put the URL before
     * the drawee.
     */
    private void loadImage(String url) {
        imageLoader.loadImage(getContext(), imageView, url);
    }

    private void loadImageWithAspectRatio(String url, float aspectRatio) {
        imageLoader.loadImageWithAspectRatio(getContext(), imageView, url, aspectRatio);
    }

    private void loadImageResized(String url) {
        imageLoader.loadImageWithSizeAdjust(getContext(), imageView, url);
    }

    private void loadRoundedImage(String url, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        imageLoader.loadRoundedImage(getContext(), imageView, url, topLeft, topRight, bottomLeft, bottomRight);
    }

    private void loadRoundedImageFlipped(String url, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        imageLoader.loadRoundedImageFromUri(getContext(), url, imageView, topLeft, topRight, bottomLeft, bottomRight);
    }

    private void loadCircleImage(String url) {
        imageLoader.loadCircleImage(getContext(), imageView, url);
    }

    private void loadCircleBorderImage(String url, int borderColor, float borderWidth) {
        imageLoader.loadCircleBorderImage(getContext(), imageView, url, borderColor, borderWidth);
    }
}
