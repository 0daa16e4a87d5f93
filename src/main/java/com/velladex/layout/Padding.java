package com.velladex.layout;

// The frame around the border; it has the border's sides and scaling.
class Padding extends Border {
}
