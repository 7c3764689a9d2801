// Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine), which no registry serves: the image loader
// a picker would draw thumbnails with (the stand-in draws none).
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
